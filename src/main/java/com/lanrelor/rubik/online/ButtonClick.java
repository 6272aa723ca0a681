package com.lanrelor.rubik.online;

/**
 * Told which row's button was tapped.
 */
public interface ButtonClick {
    void getPosition(int p);
}

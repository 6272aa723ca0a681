package com.lanrelor.rubik.registration.model;

/**
 * Registration info of the doctor list screen; the screen declares it but never fills it.
 */
public class RegisterInfoModel {
}

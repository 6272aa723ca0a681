package com.lanrelor.rubik.user.event;

/**
 * Posted after a sign-up, a password change or a profile update has been answered. It carries
 * nothing; the subscriber on screen decides what follows.
 */
public class RegisterSuccessEvent {
}

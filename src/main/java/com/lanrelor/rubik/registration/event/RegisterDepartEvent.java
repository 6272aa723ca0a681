package com.lanrelor.rubik.registration.event;

/**
 * The department tapped in the registration department list: its code and its name.
 */
public class RegisterDepartEvent {

    public String dept_code;
    public String dept_name;

    public RegisterDepartEvent(String dept_code, String dept_name) {
        this.dept_code = dept_code;
        this.dept_name = dept_name;
    }
}

package com.lanrelor.rubik.registration.model;

/**
 * A doctor group row of the doctor tree: name and title.
 */
public class ListItemRegisterDoctor {
	public String doctor_name;
	public String doctor_title;
}

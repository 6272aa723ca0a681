package com.lanrelor.rubik.manual.model;

import java.util.ArrayList;

/**
 * The patient's two bookshelves: the common books and the patient's own.
 */
public class MyEducationBook {
	public ArrayList<ListItemEducationBook> base_education;
	public ArrayList<ListItemEducationBook> my_education;
}

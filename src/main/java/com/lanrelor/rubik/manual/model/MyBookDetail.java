package com.lanrelor.rubik.manual.model;

import java.util.ArrayList;

/**
 * A notebook's header and its chapters.
 */
public class MyBookDetail {
	public ArrayList<ListItemEducationMenu> menus;
	public ListItemEducationBook book;
}

/*
 * Holds a mutable list of strings, exposed directly by getItems.
 */
package app.moregames;

import java.util.ArrayList;

public class NameList {

	ArrayList<String> items;

	public NameList() {
		items=new ArrayList<String>();
	}

	public ArrayList<String>  getItems() {
		return items;
	}

	}

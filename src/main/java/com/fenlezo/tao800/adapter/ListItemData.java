package com.fenlezo.tao800.adapter;

/** The type of the recommendation tab's list field; that tab fills no list of its own. */
public class ListItemData {
}

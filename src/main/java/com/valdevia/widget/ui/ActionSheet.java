package com.valdevia.widget.ui;

/** The action sheet whose item clicks ActionSheetListener hears; no member of it is used. */
public class ActionSheet {
}

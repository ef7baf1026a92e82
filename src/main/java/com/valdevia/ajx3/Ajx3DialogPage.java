package com.valdevia.ajx3;

import com.valdevia.pages.fragmentcontainer.page.PageTheme;

/**
 * An AJX page shown as a dialog: drawn over the current page, which stays visible behind it.
 */
public class Ajx3DialogPage extends Ajx3Page implements PageTheme.Transparent {
}

package com.jaldatra.nebula.Model.Guest;

/**
 * The newsletters: the same fields as EDocuments.
 */
public class Newsletter extends EDocuments {
}

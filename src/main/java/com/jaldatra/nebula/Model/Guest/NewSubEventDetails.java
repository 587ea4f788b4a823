package com.jaldatra.nebula.Model.Guest;

/**
 * The events of a category, page by page: the same fields as Events.
 */
public class NewSubEventDetails extends Events {
}

package com.jaldatra.nebula.Model.Guest;

/**
 * The site-progress projects: the same fields as Projects.
 */
public class SiteProducts extends Projects {
}

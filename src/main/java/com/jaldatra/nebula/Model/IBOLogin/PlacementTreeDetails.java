package com.jaldatra.nebula.Model.IBOLogin;

/**
 * A member's placement tree: the same fields as SponsorTreeDetails.
 */
public class PlacementTreeDetails extends SponsorTreeDetails {
}

package com.jaldatra.nebula.CustomerBooking.Model;

/**
 * One instalment of the buyer's dashboard; its Title, Status, EMIDate and EMIAmount are those of a
 * ProjectStatus row.
 */
public class EMIPayment extends ProjectStatus {
}

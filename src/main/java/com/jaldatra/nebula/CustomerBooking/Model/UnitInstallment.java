package com.jaldatra.nebula.CustomerBooking.Model;

public class UnitInstallment {
}

package com.jaldatra.nebula.Model;

public class RetailIncomeList {
}

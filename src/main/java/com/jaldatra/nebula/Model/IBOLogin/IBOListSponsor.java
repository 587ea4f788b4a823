package com.jaldatra.nebula.Model.IBOLogin;

public class IBOListSponsor {
}

package com.jaldatra.nebula.Model.Guest;

public class Notification {
}

package com.jaldatra.nebula.NebulaNewDesign.Model;

public class ReviewDetails {
}

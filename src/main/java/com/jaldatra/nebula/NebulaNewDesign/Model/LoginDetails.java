/*
 * Declares a public class without any fields, methods or constructors.
 */
package com.jaldatra.nebula.NebulaNewDesign.Model;

public class LoginDetails {
}

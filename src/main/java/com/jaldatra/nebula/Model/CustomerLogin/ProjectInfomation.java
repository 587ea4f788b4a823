/*
 * Declares an empty class; an instance carries no fields at all.
 */
package com.jaldatra.nebula.Model.CustomerLogin;

public class ProjectInfomation {
}

/*
 * Declares a class with no fields or methods, so it holds no data.
 */
package com.jaldatra.nebula.Model.CustomerLogin;

public class PasswordInformaiton {
}

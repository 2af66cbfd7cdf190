package com.privenex.service.login.helper.generator;

/** The requests of the flavours other than the global one: the common fields only. */
public class CommonLoginDataGenerator extends LoginDataGenerator {
}

/*
 * The five service variants, one enum value each.
 */
package com.privenex;

public class DefaultServiceConstants
{
    public enum Type {GLOBAL,  AMAZON, CHINA, LGE, ACER }
}

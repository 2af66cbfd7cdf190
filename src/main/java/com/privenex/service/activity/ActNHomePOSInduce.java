package com.privenex.service.activity;

/**
 * The invitation to install the PC app as the file browser shows it by itself (ActPOSInduce is the
 * one opened by hand). The screen is the same; the analytics tell the two apart by class.
 */
public class ActNHomePOSInduce extends ActPOSInduce {
}

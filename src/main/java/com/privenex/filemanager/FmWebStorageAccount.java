package com.privenex.filemanager;

public class FmWebStorageAccount {
}

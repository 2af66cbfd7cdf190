package com.privenex.service.search;

public class FileSearchMgr {
}

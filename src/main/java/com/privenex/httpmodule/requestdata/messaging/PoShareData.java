package com.privenex.httpmodule.requestdata.messaging;

public class PoShareData {
	public long shareId;
	public String owner;
	public long shareTime;
	public String fileData;
}

/*
 * Callback for a receive result, with file path, remaining count and return code.
 */
package com.privenex.ppl.sendanywhere;

interface ReceiveResultListener
{
	void onReceiveResult( String resultFilePath, int remainingFiles, int retcode );
}

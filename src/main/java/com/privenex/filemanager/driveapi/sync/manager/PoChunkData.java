/*
 * Carries the state of one upload chunk. Two chunks are equal when their upload id and chunk index
 * match, whatever their other fields hold.
 */
package com.privenex.filemanager.driveapi.sync.manager;

public class PoChunkData {
	
	public String chunkPath;			//조각이 파일일 경우 해당 파일의 경로
	public String fileId;
	public String uploadId;
	public int chunkIndex;			//Index번호
	public int revision;
	public boolean isChunkUploaded;	//chunk업로드 여부
	public int dbPKey;
	public String eTag;
	
	@Override
	public boolean equals(Object obj) {
		if(!(obj instanceof PoChunkData)){
			return false;
		}
		PoChunkData poChunkData = (PoChunkData)obj;
		// The receiver's uploadId must not be null here.
		if(uploadId.equals(poChunkData.uploadId)
				&& chunkIndex == poChunkData.chunkIndex){
			return true;
		}
		return false;
	}
}

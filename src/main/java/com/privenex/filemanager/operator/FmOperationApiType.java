package com.privenex.filemanager.operator;

/**
 * Which drive API an operation went through: the drive itself, its recent and favourite lists, or
 * the share lists.
 */
public enum FmOperationApiType {
	PoLink, Recent, Favorite, Share, NewShare, CoWorkShare
}

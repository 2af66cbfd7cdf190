package com.privenex.common.constants;

/**
 * A file command the user can give in the file lists: the one in progress is kept in the home
 * status (NONE when there is none).
 */
public enum EFileCommand {
    NONE,
    NEW_FOLDER,
    RENAME,
    MOVE,
    COPY,
    DELETE,
    SHARE,
    SET_FAVORITE,
    INFO,
    FILE_VERSION,
    ZIPEXTRACT,
    COMMENT_COUNT,
    CANCEL_SHARE_FILE,
    CANCEL_SHARE_GROUP,
    DOWNLOAD
}

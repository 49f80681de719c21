/*
 * Declares the disk operations on a survey's files, each taking the Survey whose directories it
 * works in: size and presence checks, the menu, export, incomplete and resources directories,
 * moving and rewriting files, deletion, text reading, and QR code and archive creation. Each
 * default method only forwards to one abstract method, so an implementation needs only the
 * abstract ones.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;

/**
 * A survey's files on disk (FileCacheStore). The default methods are the other names callers use
 * for the same operations.
 */
public interface CacheStore {
    int getSizeKb(Survey survey);
    boolean hasFile(Survey survey);
    File getPicMenusDir(Survey survey);
    File getTextMenusDir(Survey survey);
    File getExportDir(Survey survey);
    boolean hasValidFiles(Survey survey, ArrayList filenames);
    boolean replaceIdsInFile(Survey survey, String fileName, ArrayList idNames, Long random);
    boolean moveFilesToCache(Survey survey, ArrayList fileNames, Long random);
    File getIncompleteDir(Survey survey);
    File getOrCreateFile(Survey survey);
    String findFilePath(Survey survey);
    File getResourcesDir(Survey survey);
    boolean deleteIncompleteFile(Survey survey, String fileName);
    boolean deleteFilesDir(Survey survey);
    boolean deleteResourcesDir(Survey survey);
    boolean deleteAllFiles(Survey survey);
    boolean deleteFiles(Survey survey, ArrayList fileNames, boolean upload, String fname);
    String readFileText(Survey survey, String name);
    File createQrCodeFile(Survey survey);
    File createArchive(Survey survey, String[][] files, String archiveName);

    /**
     * cacheFiles is moveFilesToCache and cacheIncompleteFiles is replaceIdsInFile, with the same
     * arguments in the same order.
     */
    default boolean cacheFiles(Survey survey, ArrayList fileNames, Long random) {
        return moveFilesToCache(survey, fileNames, random);
    }

    default boolean cacheIncompleteFiles(Survey survey, String fileName, ArrayList idNames, Long random) {
        return replaceIdsInFile(survey, fileName, idNames, random);
    }

    /** Deletes a response's files: from export when it was submitted, else from incomplete. */
    default boolean checkDeletable(Survey survey, ArrayList fileNames, boolean submitted, String responseId) {
        // submitted becomes deleteFiles' upload flag and responseId its fname argument.
        return deleteFiles(survey, fileNames, submitted, responseId);
    }

    /**
     * prepareEdit returns hasValidFiles' answer and does nothing more here.
     */
    default boolean prepareEdit(Survey survey, ArrayList fileNames) {
        return hasValidFiles(survey, fileNames);
    }
}

// Stand-in for MZip's ZipArchive (not served here): hands the work on to zip4j.
package ir.mahdi.mzip.zip;

import net.lingala.zip4j.ZipFile;

public class ZipArchive {
    public static void unzip(String zipPath, String destination, String password) {
        try {
            ZipFile zipFile = new ZipFile(zipPath);
            if (password != null && !password.isEmpty()) {
                zipFile.setPassword(password.toCharArray());
            }
            zipFile.extractAll(destination);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

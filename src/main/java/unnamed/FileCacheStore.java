/*
 * Keeps a survey's files in app-internal storage under one folder per survey id, with export,
 * incomplete and resources subfolders and, inside resources, folders for picture and text menus.
 * Each folder getter creates its folder on first use with mkdir and returns null if that fails.
 * Files are renamed by replacing the number after an underscore with a caller-supplied value, both
 * for files moved to the app cache and for references inside stored text. The cache directory also
 * receives generated QR code images and archives.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class FileCacheStore implements CacheStore
{
    public final Context context;

    public FileCacheStore(Context context)
    {
        this.context = context;
    }

    @Override
    public int getSizeKb(Survey survey)
    {
        int size = 0;
        File export = getExportDir(survey);
        File incomplete = getIncompleteDir(survey);
        if (export.exists())
        {
            long fileSize = FileUtils.getSize(export);
            size += (int) fileSize / 1024;
        }

        if (incomplete.exists())
        {
            long fileSize = FileUtils.getSize(incomplete);
            size += (int) fileSize / 1024;
        }

        return size;
    }

    @Override
    public boolean hasFile(Survey survey)
    {
        try
        {
            File file = getOrCreateFile(survey);
            return file.exists() && file.length() > 0;
        } catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public File getPicMenusDir(Survey survey)
    {
        File dir = new File(getResourcesDir(survey), "pic menus");
        if (!dir.exists())
        {
            return dir.mkdir() ? dir : null;
        } else
        {
            return dir;
        }
    }

    @Override
    public File getTextMenusDir(Survey survey)
    {
        File dir = new File(getResourcesDir(survey), "text menus");
        if (!dir.exists())
        {
            return dir.mkdir() ? dir : null;
        } else
        {
            return dir;
        }
    }

    @Override
    public File getExportDir(Survey survey)
    {
        File dir = new File(getBaseDir(survey), "export");
        if (!dir.exists())
        {
            return dir.mkdir() ? dir : null;
        } else
        {
            return dir;
        }
    }

    @Override
    public boolean hasValidFiles(Survey survey, ArrayList filenames)
    {
        //assume we have all valid files if we are checking for null file names
        if (filenames != null && filenames.size() != 0)
        {
            File incomplete = getIncompleteDir(survey);

            if (incomplete != null && incomplete.isDirectory())
            {
                for (String name : (ArrayList<String>) filenames)
                {
                    File file = new File(incomplete, name);
                    if (file.isFile() && file.length() <= 0)
                    {
                        return false;
                    }
                }

                return true;
            } else
            {
                return false;
            }
        } else
        {
            return true;
        }
    }

    @Override
    public boolean replaceIdsInFile(Survey survey, String fileName, ArrayList idNames, Long random)
    {
        File incomplete = getIncompleteDir(survey);
        if (incomplete != null && incomplete.isDirectory())
        {
            File file = new File(incomplete, fileName);
            if (file.length() > 0)
            {
                //Read text from file
                String text = FileUtils.readText(file);
                if (text != null && text.length() > 0)
                {
                    for (String name : (ArrayList<String>) idNames)
                    {
                        String temp = name.replace(".jpg", "").replace(".3gp", "");
                        String replace = name.replaceAll("_\\d+.", "_" + random + ".");
                        replace = replace.replace(".jpg", "").replace(".3gp", "");
                        text = text.replace(temp, replace);
                    }

                    return FileUtils.writeText(text, file);
                }
            }

            return false;
        } else
        {
            return false;
        }
    }

    @Override
    public boolean moveFilesToCache(Survey survey, ArrayList fileNames, Long random)
    {
        boolean ok = true;
        if (fileNames == null || fileNames.size() == 0)
        {
            return ok;
        }

        File incomplete = getIncompleteDir(survey);
        if (incomplete == null || !incomplete.isDirectory())
        {
            return false;
        }

        for (String name : (ArrayList<String>) fileNames)
        {
            File originalFile = new File(incomplete, name);

            String replace = name.replaceAll("_\\d+.", "_" + random + ".");
            if (FileUtils.copyFile(originalFile, new File(context.getCacheDir(), replace)) && originalFile.delete())
            {
                continue;
            }

            ok = false;
        }

        return ok;
    }

    @Override
    public File getIncompleteDir(Survey survey)
    {
        File dir = new File(getBaseDir(survey), "incomplete");

        if (dir.exists())
        {
            return dir;
        }

        boolean ok = dir.mkdir();
        return (ok) ? dir : null;
    }

    @Override
    public File getOrCreateFile(Survey survey)
    {
        String hashName = FileUtils.toFileName(survey.getName());

        File dir = getResourcesDir(survey);
        File file = new File(dir, hashName);
        if (!file.exists())
        {
            try
            {
                file.createNewFile();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        return file;
    }

    @Override
    public String findFilePath(Survey survey)
    {
        File file = getOrCreateFile(survey);
        if (file.exists())
        {
            return file.getAbsolutePath();
        } else
        {
            return null;
        }
    }

    @Override
    public File getResourcesDir(Survey survey)
    {
        File dir = new File(getBaseDir(survey), "resources");
        if (!dir.exists())
        {
            return dir.mkdir() ? dir : null;
        } else
        {
            return dir;
        }
    }

    /**
     * One folder per survey under the app's files directory, named by FileUtils.toDirectoryName
     * from the id wrapped in dashes, e.g. "-42-"; every other folder hangs off this one.
     */
    public final File getBaseDir(Survey survey)
    {
        File dir = new File(context.getApplicationContext().getFilesDir() + File.separator + FileUtils.toDirectoryName("-" + survey.getId() + "-"));
        if (!dir.exists() && !dir.mkdir())
        {
            return null;
        }
        return dir;
    }

    @Override
    public boolean deleteIncompleteFile(Survey survey, String fileName)
    {
        File incomplete = getIncompleteDir(survey);
        if (incomplete != null && incomplete.isDirectory())
        {
            File delete = new File(incomplete, fileName);
            return delete.delete();
        } else
        {
            return true;
        }
    }

    @Override
    public boolean deleteFilesDir(Survey survey)
    {
        try
        {
            File baseDir = getBaseDir(survey);
            if (baseDir != null && !baseDir.exists())
            {
                return true;
            }

            boolean ok = FileUtils.deleteContents(baseDir);
            if (ok && baseDir != null && baseDir.delete())
            {
                return true;
            } else
            {
                return false;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean deleteResourcesDir(Survey survey)
    {
        try
        {
            File resourcesDir = getResourcesDir(survey);
            if (!resourcesDir.exists())
            {
                return true;
            }

            boolean ok = FileUtils.deleteContents(resourcesDir);
            if (ok && resourcesDir.delete())
            {
                return true;
            } else
            {
                return false;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean deleteAllFiles(Survey survey)
    {
        File export = getExportDir(survey);
        File incomplete = getIncompleteDir(survey);

        return (!export.exists() || FileUtils.deleteContents(export) && export.delete()) && (!incomplete.exists() || FileUtils.deleteContents(incomplete) && incomplete.delete());
    }

    @Override
    public boolean deleteFiles(Survey survey, ArrayList fileNames, boolean upload, String fname)
    {
        File fileDir;

        if (upload)
        {
            fileDir = getExportDir(survey);
        } else
        {
            fileDir = getIncompleteDir(survey);
            if (!deleteIncompleteFile(survey, fname))
            {
                return false;
            }
        }

        if (fileDir != null && fileDir.isDirectory())
        {
            for (String fn : (ArrayList<String>) fileNames)
            {
                File delete = new File(fileDir, fn);
                if (!delete.delete())
                {
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public String readFileText(Survey survey, String name)
    {
        File incomplete = getIncompleteDir(survey);
        File surveyFile = new File(incomplete, name);
        if (!surveyFile.exists())
        {
            return null;
        }

        return FileUtils.readText(surveyFile);
    }

    @Override
    public File createQrCodeFile(Survey survey)
    {
        QRCodeWriter barcodeWriter = new QRCodeWriter();

        File file = new File(context.getCacheDir(), FileUtils.toFileName(survey.getName()) + ".png");
        if (file.exists())
            file.delete();

        try
        {
            SurveyUrlConfig surveyUrl = new SurveyUrlConfig(survey);
            String url = surveyUrl.toUrl();

            BitMatrix bitMatrix = barcodeWriter.encode(url, BarcodeFormat.QR_CODE, 200, 200);
            MatrixBitmapRenderer renderer = new MatrixBitmapRenderer();
            Bitmap bitmap = renderer.toBitmap(bitMatrix); // Bitmap is the QR code image

            try (FileOutputStream fos = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }

        return file;
    }

    @Override
    public File createArchive(Survey survey, String[][] files, String archiveName)
    {
        try
        {
            return FileUtils.createArchive(files, archiveName, context.getCacheDir());
        } catch (Exception e)
        {
            return null;
        }
    }
}

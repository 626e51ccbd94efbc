package ObsaLin.Core;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class FileExtend {

    /** Writes text to path as UTF-8, making its folder. */
    public static void Write(String path, String text) throws Exception {
        Path file = Paths.get(path);
        Files.createDirectories(file.getParent());
        Files.write(file, text.getBytes(StandardCharsets.UTF_8));
    }
}

// Stand-in for EpMedia's EpEditor (not served here): runs Debian's ffmpeg in a process and
// tells the listener onSuccess or onFailure by its exit status.
package VideoHandle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EpEditor {

    public static class OutputOption {
        final String outPath;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }
    }

    public static void exec(EpVideo epVideo, OutputOption outputOption, OnEditorListener listener) {
        List<String> args = new ArrayList<>(Arrays.asList("-y", "-ss", String.valueOf(epVideo.clipStart)));
        if (epVideo.clipDuration >= 0) {
            args.addAll(Arrays.asList("-t", String.valueOf(epVideo.clipDuration)));
        }
        args.addAll(Arrays.asList("-i", epVideo.path, outputOption.outPath));
        run(args, listener);
    }

    // cmd: ffmpeg's arguments, separated by single spaces
    public static void execCmd(String cmd, long duration, OnEditorListener listener) {
        // The duration argument is ignored and onProgress is never called here, whereas the
        // library uses the duration to report progress.
        run(Arrays.asList(cmd.split(" ")), listener);
    }

    private static void run(final List<String> args, final OnEditorListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-loglevel", "error"));
                command.addAll(args);
                int status;
                try {
                    status = new ProcessBuilder(command).inheritIO().start().waitFor();
                } catch (Exception e) {
                    e.printStackTrace();
                    status = -1;
                }
                if (status == 0) {
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            }
        }).start();
    }
}

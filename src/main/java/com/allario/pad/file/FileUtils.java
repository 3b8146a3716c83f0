/*
 * Holds static helpers of three kinds: random index selection, recursive directory walks that
 * rename folders and files by rules on their names and path segments, and a demo that walks course
 * data through CourseApi. The walkers share static accumulators that collect empty-folder paths
 * and the new names they produce. Every method is static, and nothing in the class resets that
 * shared state between calls.
 */
package com.allario.pad.file;

import app.util.Shuffler;
import app.course.CourseApi;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class FileUtils {

    /**
     * getDirectory appends each empty folder path followed by ";", and the rename methods add each
     * new name to renamedNames; nothing here clears either, so repeated walks keep adding.
     */
    public static StringBuffer absolutePaths = new StringBuffer();
    public static List<String> renamedNames = new ArrayList<>();

    //递归收集指定目录下所有空目录的绝对路径
    private static void getDirectory(File f) {
        if (f.exists() && f.isDirectory()) {
            File[] files = f.listFiles();
            // A folder holding only files is not recorded, and only subfolders are descended into.
            if (null == files || files.length <= 0) {
                absolutePaths.append(f.getAbsolutePath() + ";");
            } else {
                for (File file : files) {
                    if (file.exists() && file.isDirectory()) {
                        getDirectory(file);
                    }
                }
            }
        }
    }

    /**
     * 随机取样设计：从count个样本中随机取出num个
     * 将样本编号array为0~count-1，按照下面算法取样
     * 当num大于count时，则前count个为0~count-1全部样本，后num-count个为随机样本中抽取的
     * 当num小于等于count时，直接随机样本抽取num个
     */
    public static int[] randomSample(int num, int count) {
        // Example: num=7, count=5 fills the first five slots with a random order of 0..4 from the
        // recursive call with num equal to count; slots 5 and 6 are each drawn from 0..4 with
        // replacement, so they may repeat earlier values.
        if (num > count) {
            int[] result = new int[num];
            int[] tmp_result = randomSample(count, count);
            for (int i = 0; i < count; i++) {
                result[i] = tmp_result[i];
            }
            Random random = new Random();
            Math.random();
            for (int i = count; i < num; i++) {
                result[i] = random.nextInt(count);
            }
            return result;
        } else {
            // Draws without replacement: each pass removes the chosen value from array, so num=3,
            // count=5 yields three distinct values from 0..4 in draw order.
            List<Integer> array = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                array.add(i);
            }
            List<Integer> result = new ArrayList<>();
            while (num >= 1) {
                Random random = new Random();
                Math.random();
                // When one value is left, it is taken directly without calling nextInt.
                if (array.size() <= 1) {
                    result.add(array.get(0));
                } else {
                    int index = random.nextInt(array.size());
                    int gen = array.get(index);
                    result.add(gen);
                    array.remove(index);
                }
                num--;
            }
            int[] int_array = new int[result.size()];
            for (int i = 0; i < result.size(); i++) {
                int_array[i] = result.get(i);
            }
            return int_array;
        }
    }

    /**
     * Returns a random permutation of 0..count-1; count 0 gives an empty array.
     */
    public static int[] shuffledIndices(int count) {
        int[] indices = new int[count];
        for (int i = 0; i < count; i++) {
            indices[i] = i;
        }

        Random random = new Random();
        // i walks down from count; at is picked in [0, i), and slots i-1 and at are handed to
        // Shuffler.swap, settling one slot at a time from the end in the Fisher–Yates pattern.
        for (int i = count; i >= 1; i--) {
            int at = random.nextInt(i);  // int [0, i)
            Shuffler.swap(indices, i - 1, at);
        }
        return indices;
    }

    public static void printSample(String[] args) throws Exception {
        int[] result = randomSample(5, 5);
        System.out.println("--------------" + Arrays.toString(result));
    }

    /**
     * A folder whose name contains one of six markers becomes sad, joy, fea, sur, ang or dis in
     * the same parent. The first marker matched in the if chain wins, and folders with no marker
     * keep their name.
     */
    public static void renameEmotionDirectory(File src) {
        if (src.isDirectory()) {
            File[] files = src.listFiles();
            for (File file : files) {
                if (file.isDirectory()) {
                    File renamed = null;
                    if (file.getName().contains("悲伤")) {
                        renamed = new File(file.getParentFile().getPath() + "/sad");
                    } else if (file.getName().contains("快乐")) {
                        renamed = new File(file.getParentFile().getPath() + "/joy");
                    } else if (file.getName().contains("恐惧")) {
                        renamed = new File(file.getParentFile().getPath() + "/fea");
                    } else if (file.getName().contains("惊讶")) {
                        renamed = new File(file.getParentFile().getPath() + "/sur");
                    } else if (file.getName().contains("愤怒")) {
                        renamed = new File(file.getParentFile().getPath() + "/ang");
                    } else if (file.getName().contains("厌恶")) {
                        renamed = new File(file.getParentFile().getPath() + "/dis");
                    }
                    // Nested folders are reached under the new name, as the old path is gone.
                    renameEmotionDirectory(renamed != null && file.renameTo(renamed) ? renamed : file);
                }
            }
        }
    }

    public static void renameFileName(File src) {
        if (src.isDirectory()) {
            File[] files = src.listFiles();
            for (File file : files) {
                if (file.isFile()) {
                    // Backslashes are turned into slashes so Windows-style paths split the same
                    // way.
                    String path = file.getPath().replaceAll("\\\\", "/");
                    String[] paths = path.split("/");
                    System.out.println(Arrays.toString(paths));
                    // The new name joins path segments 2, 3, 6, 4 and 5 and the old name with
                    // underscores, so paths need at least seven segments. Example:
                    // root/x/A/B/C/D/E/f.png becomes A_B_E_C_D_f.png in the same folder.
                    file.renameTo(new File(file.getParentFile().getPath() + "/" +
                            paths[2] + "_" + paths[3] + "_" + paths[6] + "_" + paths[4] + "_" + paths[5] + "_" + file.getName()));
                    // The name is recorded whether or not renameTo succeeded.
                    renamedNames.add(paths[2] + "_" + paths[3] + "_" + paths[6] + "_" + paths[4] + "_" + paths[5] + "_" + file.getName());
                } else {
                    renameFileName(file);
                }
            }
        }
    }

    public static void renameEnFileName(File src) {
        if (src.isDirectory()) {
            File[] files = src.listFiles();
            if (null != files && files.length > 0) {
                // Only the first entry decides: if it is a file, every entry is renamed as a file;
                // otherwise every entry is walked as a folder.
                if (files[0].isFile()) {
                    // count restarts at 0 in each folder and is raised before use, so numbering
                    // starts at 0001 in listFiles order.
                    int count = 0;
                    for (File file : files) {
                        // Splits the whole path, folders included, on underscores; at least eight
                        // pieces are needed because paths[7] is read.
                        String[] paths = file.getPath().split("_");
                        System.out.println(paths[7]);
                        count++;
                        String newPath = "";
                        // A four-digit running number goes after the fifth piece, and the
                        // extension becomes .png. Example: the first file d/A_B_C_D_E_F_G_H.jpg
                        // has eight pieces and becomes d/A_B_C_D_E_0001_F_G_H.png. With nine or
                        // more pieces, the ninth loses its extension instead.
                        if (paths.length > 8) {
                            System.out.println("8==" + paths[7]);
                            newPath = paths[0] + "_" + paths[1] + "_" + paths[2] + "_" + paths[3] + "_" + paths[4] + "_" + String.format("%04d", count) + "_" + paths[5] + "_" + paths[6] + "_" + paths[7] + "_" + paths[8].substring(0, paths[8].indexOf(".")) + ".png";
                        } else {
                            System.out.println("7==" + paths[7]);
                            newPath = paths[0] + "_" + paths[1] + "_" + paths[2] + "_" + paths[3] + "_" + paths[4] + "_" + String.format("%04d", count) + "_" + paths[5] + "_" + paths[6] + "_" + paths[7].substring(0, paths[7].indexOf(".")) + ".png";
                        }
                        System.out.println(file.getPath() + "=>" + newPath);
                        file.renameTo(new File(newPath));
                        newPath = newPath.replaceAll("\\\\", "/");
                        // Records the eighth slash-separated segment of the new path, so the
                        // stored name depends on how deep the folder sits.
                        paths = newPath.split("/");
                        renamedNames.add(paths[7]);
                    }
                } else {
                    for (File file : files) {
                        renameEnFileName(file);
                    }
                }
            }

        }
    }

    /**
     * Walks the CourseApi data for one student id: the grade count, then for each grade the topic
     * count, then for each topic its question and unit data. Only the grade summary is printed.
     */
    public static void runDemo() {
        CourseApi api = new CourseApi("xxjiaguoele");
        String stuid = "asd";
        int grade_num = api.getGradeNum(stuid);
        System.out.println(api.getGradeSummaryJson(stuid));
        for (int i = 0; i < grade_num; i++) {
            int topic_num = api.getTopicNum(stuid, i);
            api.getTopicNumJson(stuid, i);
            for (int j = 0; j < topic_num; j++) {
                api.getQuestionArrayJson(stuid, i, j);
                int unit_num = api.getUnitNum(stuid, i, j);
                api.getUnitNumJson(stuid, i, j);
                for (int k = 0; k < unit_num; k++) {
                }
            }
        }
    }

}

/*
 * Produces random orderings of int arrays by swapping from the back. randomPermutation fills
 * 0..total-1 and then runs the same loop as shuffleInPlace, and both rely on swap. Each call
 * creates its own Random.
 */
package app.util;

import java.util.Random;

public class Shuffler {
    /**
     * 用"交换实现的随机置换"生成一个随机排列
     * 
     * @param total 元素个数
     * @return 0 到 total-1 的一个随机排列
     */
    public static int[] randomPermutation(int total) {
        int[] indices = new int[total];
        for (int i = 0; i < indices.length; i++) {
            indices[i] = i;
        }

        int times = indices.length;

        Random rand = new Random();
        // Each pass swaps the last unsettled slot, times-1, with a random index in [0, times),
        // then narrows the range. For total 3 the draws have 3, 2, then 1 choices; total 0 returns
        // an empty array.
        while (times >= 1) {
            int swapIdx = times - 1;
            int j = rand.nextInt(times);
            swap(indices, swapIdx, j);
            times -= 1;
        }

        return indices;
    }

    /**
     * 原地打乱数组：从最后一个元素开始，依次与 [0, i] 中随机选出的一个元素交换，
     * 
     *            每种排列出现的概率相等（共 n! 种）。
     * 
     * @param indices 要打乱的数组
     * @return 打乱后的同一个数组
     */
    public static int[] shuffleInPlace(int[] indices) {
        // The caller's array itself is reordered and returned, not a copy.
        int times = indices.length;

        Random rand = new Random();
        while (times >= 1) {
            int swapIdx = times - 1;
            int j = rand.nextInt(times);
            swap(indices, swapIdx, j);
            times -= 1;
        }

        return indices;
    }

    public static void swap(int[] indices, int a, int b) {
        int tmp = indices[a];
        indices[a] = indices[b];
        indices[b] = tmp;
    }

}

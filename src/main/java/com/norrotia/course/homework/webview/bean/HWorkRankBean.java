/*
 * Holds a homework ranking: the current student's rank and score plus one row per ranked student.
 * The outer fields have getters only. StudentsRankData rows are built through their constructor
 * and cannot be changed afterwards.
 */
package com.norrotia.course.homework.webview.bean;

import java.util.List;

public class HWorkRankBean {

    private int myRanking;
    /**
     * A double, so fractional scores such as 87.5 are kept as they are.
     */
    private double myActualScore;
    private List<StudentsRankData> studentHworkRanks;

    public double getMyActualScore() {
        return myActualScore;
    }

    public int getMyRanking() {
        return myRanking;
    }

    public List<StudentsRankData> getStudentHworkRanks() {
        return studentHworkRanks;
    }

    /**
     * Static nested, so rows can be created without an HWorkRankBean, and no setters exist after
     * construction.
     */
    public static class StudentsRankData {

        private int rankingNum;
        private String studentName;
        private double actualScore;

        public StudentsRankData(int rankingNum, String studentName, double actualScore) {
            this.rankingNum = rankingNum;
            this.studentName = studentName;
            this.actualScore = actualScore;
        }

        public double getActualScore() {
            return actualScore;
        }

        public int getRankingNum() {
            return rankingNum;
        }

        public String getStudentName() {
            return studentName;
        }
    }
}

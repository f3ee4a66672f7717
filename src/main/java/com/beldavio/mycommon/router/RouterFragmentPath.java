/*
 * Holds fragment page paths built the same way as the activity paths: a private module prefix plus
 * a class name. For example, Home.PAGER_HOME is "/home/HomeFragment". Each nested class covers one
 * module.
 */
package com.beldavio.mycommon.router;

public class RouterFragmentPath {

    /**
     *  主页
     */
    public static class Home{
        private static final String HOME = "/home/";
        public static final String PAGER_HOME = HOME + "HomeFragment";
    }


    /**
     *  个人历程
     */
    public static class Journey{
        private static final String JOURNEY = "/journey/";
        public static final String PAGER_JOURNEY = JOURNEY + "JourneyFragment";
    }

    /**
     *  本地数据
     */
    public static class Patient{
        /**
         * Patient declares only its prefix, so it exposes no path at all.
         */
        private static final String PATIENT = "/patient/";
    }

    /**
     *  心灵协护
     */
    public static class Mindfulness{
        /**
         * Three fragment paths share "/mindfulness/". This is a different prefix from the "/mind/"
         * used by RouterActivityPath.Mind.
         */
        private static final String MINDFULNESS = "/mindfulness/";
        //课程
        public static final String PAGER_MINDFULNESSCOURSES = MINDFULNESS + "MindfulnessCoursesFragment";

        public static final String PAGER_MINDFULNESS = MINDFULNESS + "MindFulNessFragment";

        public static final String PAGER_EXERCISERECORD = MINDFULNESS + "ExerciseRecordFragment";
    }


    /**
     *  颗粒
     */
    public static class Harvest{
        private static final String HARVEST = "/harvest/";
        public static final String PAGER_HARVEST = HARVEST + "HarvestFragment";
    }

    /**
     *  打卡模块
     */
    public static class PunchClock{
        /**
         * The prefix "/punchclock/" differs from the "/punch/" used for the punch activities and
         * service.
         */
        private static final String PUNCHCLOCK = "/punchclock/";
        public static final String PAGER_PUNCHCLOCK = PUNCHCLOCK + "PunchTheClockHomeFragment";
    }
}

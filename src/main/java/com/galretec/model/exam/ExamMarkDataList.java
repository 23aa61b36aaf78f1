/*
 * One exam in mrk_list with its name, reference and timestamp, plus exm_cont holding one row per
 * subject.
 */
package com.galretec.model.exam;

import java.util.ArrayList;

public class ExamMarkDataList {

        private String exm_name;
        private String exm_ref;
        /**
         * The timestamp is kept as the raw string from the reply, so string order may not match
         * time order.
         */
        private String exm_tmstamp;
        private ArrayList<ExamMarkContentDataList> exm_cont;

        public String getExm_ref() {
                return exm_ref;
        }

        public String getExm_name() {
                return exm_name;
        }

        public String getExm_tmstamp() {
                return exm_tmstamp;
        }

        public ArrayList<ExamMarkContentDataList> getExm_cont() {
                return exm_cont;
        }
}

/*
 * One entry of rep_list with the report's name, reference, timestamp and URL as strings. Nothing
 * here assigns these fields, so they stay null unless filled reflectively.
 */
package com.galretec.model.exam;

public class ExamReportDataList {
        private String rep_name;
        private String rep_ref;
        private String rep_tmstamp;
        private String rep_url;

        public String getRep_ref() {
                return rep_ref;
        }

        public String getRep_name() {
                return rep_name;
        }

        public String getRep_url() {
                return rep_url;
        }

        public String getRep_tmstamp() {
                return rep_tmstamp;
        }
}

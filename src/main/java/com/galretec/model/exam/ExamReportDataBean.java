/*
 * Report template fields tmp_name, tmp_url and tmp_ref, read-only strings that stay null unless
 * filled reflectively.
 */
package com.galretec.model.exam;

public class ExamReportDataBean {
        private String tmp_name;
        private String tmp_url;
        private String tmp_ref;

        public String getTmp_url() {
                return tmp_url;
        }

        public String getTmp_name() {
                return tmp_name;
        }

        public String getTmp_ref() {
                return tmp_ref;
        }
}

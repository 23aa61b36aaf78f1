/*
 * One subject's result within an exam, with order, name and mark all held as strings. Sorting by
 * sub_ord or summing sub_mrk therefore needs numeric parsing first.
 */
package com.galretec.model.exam;

public class ExamMarkContentDataList {

        private String sub_ord;
        private String sub_name;
        private String sub_mrk;

        public String getSub_ord() {
                return sub_ord;
        }

        public String getSub_name() {
                return sub_name;
        }

        public String getSub_mrk() {
                return sub_mrk;
        }
}

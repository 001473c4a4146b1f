/*
 * Holds one student's report for an exam: class, grade and student display names, exam name and
 * time, and a list of subject and score pairs in the nested ReportCardBean. The list stays null
 * until setReport_card is called, so readers must handle null as well as empty.
 */
package com.pingan.project.pajx.teacher.bean;

import java.util.List;

/**
 * 成绩 单
 */

public class ScoreReportBean {
	private String cls_show_name;
	private String exam_name;
	private String exam_time;
	private String gra_show_name;
	private String stu_name;
	/**
	 * The getter returns the same list reference that was set, with no copy, so changes made
	 * through it alter this bean.
	 */
	private List<ReportCardBean> report_card;

	public String getCls_show_name() {
		return cls_show_name;
	}

	public String getExam_name() {
		return exam_name;
	}

	public String getExam_time() {
		return exam_time;
	}

	public String getGra_show_name() {
		return gra_show_name;
	}

	public List<ReportCardBean> getReport_card() {
		return report_card;
	}

	public String getStu_name() {
		return stu_name;
	}

	public void setCls_show_name(String cls_show_name) {
		this.cls_show_name = cls_show_name;
	}

	public void setExam_name(String exam_name) {
		this.exam_name = exam_name;
	}

	public void setExam_time(String exam_time) {
		this.exam_time = exam_time;
	}

	public void setGra_show_name(String gra_show_name) {
		this.gra_show_name = gra_show_name;
	}

	public void setReport_card(List<ReportCardBean> report_card) {
		this.report_card = report_card;
	}

	public void setStu_name(String stu_name) {
		this.stu_name = stu_name;
	}

	/**
	 * Declared static, so instances exist without an enclosing ScoreReportBean. score is kept as
	 * text, so sorting or summing scores needs the caller to convert it.
	 */
	public static class ReportCardBean {
		private String score;
		private String subject;

		public String getScore() {
			return score;
		}

		public String getSubject() {
			return subject;
		}

		public void setScore(String score) {
			this.score = score;
		}

		public void setSubject(String subject) {
			this.subject = subject;
		}
	}
}

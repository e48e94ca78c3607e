/*
 * Ant task that fails the build when a JUnit XML report records an error or failure. It requires
 * reportXml to be set and to name an existing file, reads the file as text, and throws
 * BuildException on a match. A clean report returns normally.
 */
package direction.framework.android.ant;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * junit测试结果报告解析
 * 
 */
public class JunitTestReortAnalyze extends Task {

	/**
	 * 重要属性 结果文件位置
	 */
	private String reportXml;

	public String getReportXml() {
		return reportXml;
	}

	public void setReportXml(String reportXml) {
		this.reportXml = reportXml;
	}

	@Override
	public void execute() throws BuildException {

		if (this.reportXml == null || this.reportXml.length() == 0) {
			throw new BuildException("没有指定resultXml属性.");
		}
		File f = new File(this.reportXml);
		if (!f.exists()) {
			throw new BuildException("文件" + this.reportXml + "不存在.");
		}
		System.out.println(this.reportXml);
		BufferedReader reader = null;
		try {
			String temp = "";
			String resultValue = "";
			try {
				reader = new BufferedReader(new FileReader(reportXml));
				// The lines are joined with no separator into one string, which the check below
				// searches.
				while ((temp = reader.readLine()) != null) {
					resultValue = resultValue + temp;
				}
				// This is a plain substring test, not XML parsing, so either text anywhere in the
				// file fails the task.
				if (resultValue.contains("<error") || resultValue.contains("<failure")) {
					//  模拟BUILD FAILED
					throw new BuildException("测试未执行通过");
				} else {
					return;
				}
			} catch (IOException e) {
				throw new BuildException("读取junit-report.xml失败，路径为:"
						+ this.reportXml);
			}
		} finally {
			// The reader is closed after success, failure or a read error. A close error is only
			// printed, so it cannot replace a BuildException already thrown.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}

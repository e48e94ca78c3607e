/*
 * Checks the report analysis task: given a JUnit XML report it throws BuildException with a fixed
 * message when the report shows a failure or an error, passes when it shows none, and names the
 * file when it does not exist. Each report is written to a fresh temporary file, which the rule
 * deletes after the test.
 */
package direction.framework.android.ant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.apache.tools.ant.BuildException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

public class JunitTestReortAnalyzeTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes the report as UTF-8 and returns passed or the exception message, so each case is a
	 * single string comparison.
	 */
	private String run(String report) throws Exception {
		File file = folder.newFile();
		Files.write(file.toPath(), report.getBytes("UTF-8"));
		JunitTestReortAnalyze task = new JunitTestReortAnalyze();
		task.setReportXml(file.getPath());
		try {
			task.execute();
			return "passed";
		} catch (BuildException e) {
			return e.getMessage();
		}
	}

	@Test
	public void aReportWithAFailureFailsTheBuildAndACleanOnePasses() throws Exception {
		// The first report splits the failure tag across lines and the second has an error tag
		// with no counts on the root, so both forms must fail the build.
		assertEquals("测试未执行通过", run("<testsuite failures=\"1\">\n<testcase name=\"a\">\n<failure\n message=\"x\"/></testcase></testsuite>"));
		assertEquals("测试未执行通过", run("<testsuite><testcase name=\"a\"><error type=\"E\"/></testcase></testsuite>"));
		assertEquals("passed", run("<testsuite failures=\"0\" errors=\"0\"><testcase name=\"a\"/></testsuite>"));
	}

	@Test
	public void aMissingReportFailsTheBuild() {
		JunitTestReortAnalyze task = new JunitTestReortAnalyze();
		task.setReportXml(new File(folder.getRoot(), "none.xml").getPath());
		try {
			task.execute();
			fail();
		} catch (BuildException e) {
			// The message embeds the path exactly as the task reports it back.
			assertEquals("文件" + task.getReportXml() + "不存在.", e.getMessage());
		}
	}
}

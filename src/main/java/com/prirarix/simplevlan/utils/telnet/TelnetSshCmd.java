package com.prirarix.simplevlan.utils.telnet;

import java.util.ArrayList;
import java.util.List;

public class TelnetSshCmd {

	// 执行的命令
	private String cmd = "";
	// 结束符
	private String endFlag;
	// 错误关键字
	private List<String> errKeyWords = new ArrayList<String>();
	// 成功关键字
	private List<String> sucessKeyWords = new ArrayList<String>();
	// 返回结果,去除掉命令
	private String result;
	// 执行是否成功
	private boolean success = false;

	public TelnetSshCmd(String cmd, String endFlag) {
		this.cmd = cmd;
		this.endFlag = endFlag;
	}

	public TelnetSshCmd() {

	}

	/**
	 * @return the cmd
	 */
	public String getCmd() {
		return cmd;
	}

	/**
	 * @param cmd
	 *            the cmd to set
	 */
	public TelnetSshCmd setCmd(String cmd) {
		this.cmd = cmd;
		return this;
	}

	/**
	 * @return the endFlag
	 */
	public String getEndFlag() {
		return endFlag;
	}

	/**
	 * @param endFlag
	 *            the endFlag to set
	 */
	public TelnetSshCmd setEndFlag(String endFlag) {
		this.endFlag = endFlag;
		return this;
	}

	/**
	 * @return the errKeyWords
	 */
	public String[] getErrKeyWords() {
		return errKeyWords.toArray(new String[] {});
	}

	/**
	 * @param errKeyWords
	 *            the errKeyWords to set
	 */
	public TelnetSshCmd setErrKeyWords(String[] errKeyWords) {
		for (String x : errKeyWords) {
			this.errKeyWords.add(x);
		}
		return this;
	}

	public TelnetSshCmd addErrKeyWords(String errKeyWords) {
		this.errKeyWords.add(errKeyWords);
		return this;
	}

	/**
	 * @return the sucessKeyWords
	 */
	public String[] getSucessKeyWords() {
		return sucessKeyWords.toArray(new String[] {});
	}

	/**
	 * @param sucessKeyWords
	 *            the sucessKeyWords to set
	 */
	public TelnetSshCmd setSucessKeyWords(String[] sucessKeyWords) {
		for (String x : sucessKeyWords) {
			this.sucessKeyWords.add(x);
		}
		return this;

	}

	/**
	 * @return the result
	 */
	public String getResult() {
		return result;
	}

	/**
	 * @param result
	 *            the result to set
	 */
	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * @return the success
	 */
	public boolean isSuccess() {
		return success;
	}

	/**
	 * @param success
	 *            the success to set
	 */
	public void setSuccess(boolean success) {
		this.success = success;
	}

}

package com.tellazo;

/**
 * Static native entry points into the library "native", covering recorded-file playback, P2P
 * connection, command and stream calls, audio encoding and decoder setup. Callers in this package
 * check the int results, e.g. a getFileLen of zero or less means the file cannot be played.
 */
public class JNI {

	static {
		// Runs on the first use of JNI; if the library cannot be loaded, an UnsatisfiedLinkError
		// is thrown then.
		System.loadLibrary("native");
	}

	/* frame */
	public native static int openLuXiang(String path);

	public native static int getFrame(Object bytes);
	
	public native static int getFrameL(byte[] bytes);

	public native static int openVideoFile(String path);

	public native static int initVar();

	public native static int stopVideoRecord();

	public native static int pauseTF(int flag);

	public native static int getFileLen(String path);

	public native static int seekFile(int pos);

	public native static int recvVencFromP2P(int handler, int channel);
	
	public native static int recvAudioFromP2P(int handler, int channel);

	public native static int stopRecvStreamFromP2P();

	public native static int stopRecvAudioFromP2P();

	public native static int getAudioBuf(Object bytes);

	public native static int encodeAudioG711(byte[] data, int file);

	public native static int encodeAudioG726(byte[] data, int file);
	
	public native static int clearBuf();
	
	public native static int clearBufAudio();

	public native static int stopLuXiang();

	public native static int getFlag(int P2pHandle, int m_nChannelID);

	/**
	 * Main_Activity calls this once at startup, after DecodeInit.
	 */
	public native static int P2Pinit(String UID);

	/**
	 * The main screen calls this on exit, only after disconnecting each device handle greater than
	 * zero.
	 */
	public native static int P2PDeinit();

	public native static String IPCSearch(int len);

	public native static int P2Pconnect(String ID);

	public native static int P2PCheck(int P2pHandle);

	public native static int P2PDisconnect(int P2pHandle);

	public native static String cmdFromP2P(int P2pHandle, int chnnel, String cmd,
			int timeout);

	public native static String cmdFromP2PCode(int P2pHandle, int chnnel,
			String cmd, int timeout);

	public native static int StopSendAudioToP2P();
	
	public native static int pauseRecvVencFromP2P(int P2pHandle);
	
	public native static int sendAudioToP2P(int P2pHandle, int channel);

	/**
	 * Paired with DecodeRelease: the decoder is set up in Main_Activity.onCreate and released on
	 * the main screen's exit path.
	 */
	public native static int DecodeInit();

	public native static int DecodeRelease();
	
	public native static int getAudioBufTF(Object bytes, int nSize, int nPTS);
	
	public native static int getFrameTF(Object bytes,int nSize,int nPTS);
}

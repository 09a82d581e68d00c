package mitetra.rtiai.util.net.socket;

public interface ISocketHandler{
	void onClose(SoSocket mymsg);
	void onSendErro(SoSocket mymsg,String erroinfo);	
	void onReadErro(SoSocket mymsg,String erroinfo);
}

package br.gov.pi.tce.sagres.utils;

import java.util.Map;

public class ExibeRelThread extends Thread {

    public ExibeRelThread(String nome) {
        super(nome);
    }

    public void gerarRelatorio(String caminho, Map parametros, String url, String owner, String usuario, String senha) throws Exception {
    }
}

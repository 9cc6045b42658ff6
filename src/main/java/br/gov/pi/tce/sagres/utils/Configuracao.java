package br.gov.pi.tce.sagres.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Properties;
import java.util.Scanner;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * Configurações lidas de sagres.properties; uma propriedade de sistema de mesmo nome tem
 * precedência.
 */
public class Configuracao {

    private final Properties propriedades = new Properties();

    public Configuracao() {
        try (InputStream in = Configuracao.class.getResourceAsStream("/sagres.properties")) {
            // Read as UTF-8, not the ISO-8859-1 that Properties.load(InputStream) assumes.
            propriedades.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException ex) {
            throw new IllegalStateException("Não foi possível ler sagres.properties", ex);
        }
        // Only keys present in the file can be overridden. A system property whose key is absent
        // from the file is ignored.
        for (String chave : propriedades.stringPropertyNames()) {
            propriedades.setProperty(chave, System.getProperty(chave, propriedades.getProperty(chave)));
        }
    }

    public String get(String chave) {
        return propriedades.getProperty(chave);
    }

    // Banco Derby embutido, e não um servidor (jdbc:derby://...) ou outro banco.
    public boolean isBancoEmbutido() {
        String url = get("banco.url");
        return url.startsWith("jdbc:derby:") && !url.startsWith("jdbc:derby://");
    }

    /**
     * Abre o banco configurado (criando as tabelas que faltam) e, quando ele ainda não tem Unidade
     * Gestora, grava os dados iniciais de dados-iniciais.sql.
     */
    public EntityManagerFactory criarFabrica() {
        EntityManagerFactory fabrica = Persistence.createEntityManagerFactory("sagres",
                Collections.singletonMap("javax.persistence.jdbc.url", get("banco.url")));
        EntityManager em = fabrica.createEntityManager();
        try {
            // Seeds only when no UnidadeGestora exists, so a database that already has data is
            // never seeded again.
            if ((Long) em.createQuery("select count(u) from UnidadeGestora u").getSingleResult() == 0) {
                em.getTransaction().begin();
                // Splits on every semicolon, so no command may contain ';' inside a string
                // literal.
                for (String comando : lerDadosIniciais().split(";")) {
                    if (!comando.isBlank()) {
                        em.createNativeQuery(comando).executeUpdate();
                    }
                }
                // All commands commit together; if one throws, nothing is committed and em.close
                // in finally still runs.
                em.getTransaction().commit();
            }
        } finally {
            em.close();
        }
        return fabrica;
    }

    // O texto dos comandos, sem as linhas de comentário.
    private static String lerDadosIniciais() {
        StringBuilder texto = new StringBuilder();
        try (Scanner linhas = new Scanner(Configuracao.class.getResourceAsStream("/dados-iniciais.sql"), "UTF-8")) {
            while (linhas.hasNextLine()) {
                String linha = linhas.nextLine();
                // Only lines that start with -- at column one are dropped. An indented or trailing
                // comment stays in the command.
                if (!linha.startsWith("--")) {
                    texto.append(linha).append('\n');
                }
            }
        }
        return texto.toString();
    }
}
